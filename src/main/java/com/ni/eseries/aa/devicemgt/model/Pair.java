/*
 * Holds two values of independent types, read either as left/right or as key/value, with
 * value-based equality so a pair can serve as a map key or set member.
 */
package com.ni.eseries.aa.devicemgt.model;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

/**
 * This class represents a generic pair of a left and a right value.
 */
@ApiModel("")
public class Pair<X,Y> extends Object {
	@ApiModelProperty(value="", required=true)
    private X L;
	@ApiModelProperty(value="", required=true)
    private Y R;

	public Pair() {
		super();
	}
	
	public Pair(X left, Y right) {
		L = left;
		R = right;
	}

	public X getLeft(){return L;}

	public X getKey() {
		return getLeft();
	}
	
	public Y getValue() {
		return getRight();
	}
	
	public void setLeft(X left) {
		this.L = left;
	}

	public Y getRight(){return R;}
	
	public void setRight(Y right) {
		this.R = right;
	}

	/**
	 * Two pairs are equal when both sides match, with null equal only to null; instanceof lets
	 * subclasses and any type arguments compare equal.
	 */
	@Override
	public boolean equals(Object o) {
		if(this == o){return true;}
		if(!(o instanceof Pair<?,?>)){return false;}
		Pair<?,?> pair = (Pair<?,?>) o;
		if(L != null ? !L.equals(pair.L) : pair.L != null){return false;}
		if(R != null ? !R.equals(pair.R) : pair.R != null){return false;}
		return true;
	}

	/**
	 * Combines the side hashes as 31*left+right, with null counting as 0: Pair("a", null) gives
	 * 97*31 = 3007.
	 */
	@Override
	public int hashCode() {
		int result = (L != null ? L.hashCode() : 0);
		result = 31 * result + (R != null ? R.hashCode() : 0);
		return result;
	}

}
