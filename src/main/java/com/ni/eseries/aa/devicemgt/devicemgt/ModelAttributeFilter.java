/*
 * Keeps the devices whose controller model name equals the given model, taking the name from the
 * first controller in the object graph that has a non-empty one.
 */
package com.ni.eseries.aa.devicemgt.devicemgt;

import com.ni.eseries.aa.devicemgt.StorageDevice;

import devmgr.api.symbol.Controller;
import devmgr.api.symbol.ObjectBundle;

import java.util.ArrayList;
import java.util.Collection;

public class ModelAttributeFilter
		implements AttributeFilter
{
	@Override
	public Collection<StorageDevice> filter(Collection<StorageDevice> in,
			String model)
	{
		Collection<StorageDevice> ret = new ArrayList<>();
		String modelName;
		for(StorageDevice d:in)
		{
			modelName = getModelController(d);
			// Calling equals on the requested model means a null name never matches.
			if(model.equals(modelName))
			{
				ret.add(d);
			}
		}
		return ret;
	}

	/**
	 * Returns null when there is no graph or no controllers; if no controller has a non-empty
	 * name, it returns the last non-null controller's null or empty name.
	 */
	private String getModelController(StorageDevice device) {
		ObjectBundle graph = device.getGraph();

		if (graph == null)
			return null;
		String model = null;
		Controller[] controllers = graph.getController();
		for (Controller controller : controllers) {
			if (controller == null)
				continue;
			model = controller.getModelName();
			if (model == null || model.isEmpty())
				continue;
			return model;
		}

		return model;
	}
}
