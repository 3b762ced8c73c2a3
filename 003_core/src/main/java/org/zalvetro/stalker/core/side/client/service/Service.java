/*
 * Keeps one static registry of running services, at most one per exact runtime class. Registering
 * stops any existing service of that class, then stores the new one, hooks its events through
 * Proxy and calls onStarted. Unregistering reverses this and calls onStopped.
 */
package org.zalvetro.stalker.core.side.client.service;

import java.util.HashMap;

import org.zalvetro.stalker.core.common.proxy.Proxy;

public class Service
{
	private static final HashMap<Class<? extends Service>, Service> services = new HashMap<Class<? extends Service>, Service>();
	
	/**
	 * Lookup is by exact class, so a subclass instance is not found under its parent's class.
	 */
	public static <T extends Service> T getService(Class<T> clazz)
	{
		return (T) services.get(clazz);
	}
	
	public static <T extends Service> void registerService(T service)
	{
		if(service != null)
		{
			Class<T> clazz = (Class<T>) service.getClass();
			
			unregisterService(clazz);
			
			if(service != null)
			{
				services.put(clazz, service);
				
				Proxy.registerEvents(service);
				service.onStarted();
			}
		}
	}
	
	public static boolean unregisterService(Service service)
	{
		return service == null ? false : unregisterService(service.getClass(), service);
	}
	
	public static boolean unregisterService(Class<? extends Service> clazz)
	{
		return unregisterService(clazz, getService(clazz));
	}
	
	/**
	 * With a null service, whatever is mapped is removed; with a given instance, removal happens
	 * only if that exact instance is mapped. Returns true only when a service was stopped.
	 */
	public static boolean unregisterService(Class<? extends Service> clazz, Service service)
	{
		if(clazz != null)
		{
			if(service == null)
				service = services.remove(clazz);
			else if(!services.remove(clazz, service))
				service = null;
			
			if(service != null)
			{
	    		Proxy.unregisterEvents(service);
	    		service.onStopped();
	    		
	    		return true;
			}
		}
		
		return false;
	}

	protected void onStarted()
	{
		
	}
	
	protected void onStopped()
	{
		
	}
}
