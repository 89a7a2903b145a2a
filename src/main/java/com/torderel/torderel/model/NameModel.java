/*
 * A serializable name-and-code pair whose string form is the name; the code can be set but not
 * read back.
 */
package com.torderel.torderel.model;

import java.io.Serializable;

public class NameModel implements Serializable{
    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    
    public void setCode(String code) {
        this.code = code;
    }
    
    
    @Override
    public String toString() {
        return name;
    }

}
