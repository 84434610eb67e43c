/*
 * Size units, each holding a power-of-two exponent, so toBytes(v) returns v × 2^exponent. For
 * example, gb.toBytes(3) gives 2^30 × 3 = 3221225472.
 */
package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModelProperty;

public enum SizeUnit  {
	bytes(0), b(0), kb(10),mb(20),gb(30),tb(40),pb(50), eb(60), zb(70), yb(80);
	
	@ApiModelProperty(required=true, value="")
	private int multiplier;
	
	private SizeUnit(int multiplier) {
		this.multiplier = multiplier;
	}
	
	public int getMultuple(){
		return this.multiplier;
	}
	
	public long toBytes(long value){
		return Math.round(Math.pow(2, this.getMultuple()) * value);
	}
}
