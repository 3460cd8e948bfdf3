package com.ixdano.jyfz.bean;

/**
 * One entry of the person page grid, built in PersonFragment; path is a drawable resource id.
 */
public class PersonTypesBean {

    private int id;
    private String name;
    private int path;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPath() {
        return path;
    }

    public void setPath(int path) {
        this.path = path;
    }
}
