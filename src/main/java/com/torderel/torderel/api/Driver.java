/*
 * Describes one selectable driver by id and name and creates its BoxDrvInterface implementation on
 * first use by reflection, running initDriver with the stored context before caching it.
 */
package com.torderel.torderel.api;

import android.content.Context;

public class Driver {
	
	private Context context;
	private BoxDrvInterface instance;
	private Class<? extends BoxDrvInterface> clazz;

    private String name;

    private int id;

    public Driver(int id, String name, Class<? extends BoxDrvInterface> clazz, Context context) {
    	
    	System.out.println("id: " + id);
    	System.out.println("name: " + name);
    	System.out.println("clazz: " + clazz);
    	System.out.println("context: " + context);
    	
    	this.clazz = clazz;
        this.name = name;
        this.id = id;
        this.context = context;
    }
    
    /**
     * newInstance needs a public no-argument constructor; if creation or initDriver throws an
     * exception, the trace is printed, null is returned and the next call tries again.
     */
    public BoxDrvInterface getInstance() {
    	if (instance == null) {
    		try {
				BoxDrvInterface created = clazz.newInstance();
				created.initDriver(context);
				instance = created;
			} catch (Exception e) {
				e.printStackTrace();
			}
    	}
    	return instance;
    }
    
    /**
     * Drops the cached driver without calling closeDevice, so the next getInstance builds and
     * initialises a new one.
     */
    public void release() {
    	this.instance = null;
    }

	public Class<? extends BoxDrvInterface> getClazz() {
		return clazz;
	}

	/**
	 * A cached instance is kept, so getInstance returns the old class's driver until release.
	 */
	public void setClazz(Class<? extends BoxDrvInterface> clazz) {
		this.clazz = clazz;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	@Override
	public String toString() {
		return name;
	}
}
