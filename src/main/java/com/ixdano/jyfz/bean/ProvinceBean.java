package com.ixdano.jyfz.bean;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * One entry of an option picker: an area built from AeraJsonBean, or a plain option (role, reason,
 * company type...). The picker shows name; description carries the value behind it (an area's
 * deep, a role's type, a company type code).
 */
public class ProvinceBean implements IPickerViewData {

    private long id;
    private String name;
    private String description;
    private String others;

    public ProvinceBean(long id, String name, String description, String others) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.others = others;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
