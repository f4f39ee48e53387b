/*
 * Models a named group of items that Gson reads from the Name and DataList keys, and exposes the
 * name, the items and a free-form tag through SectionProxy. compareTo, equals and hashCode all
 * depend on name alone. Sections therefore sort by String ordering of their names, and two
 * sections with the same name are equal whatever their items.
 */
package com.galvarel.carservice.bean;

import com.galvarel.carservice.adapter.SectionProxy;
import com.galvarel.carservice.utils.LogHelper;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SectionBean<T> implements SectionProxy<T>, Comparable<SectionBean<T>> {
    @SerializedName("Name")
    public String name;
    @SerializedName("DataList")
    public ArrayList<T> items;

    public Object tag;

    @Override
    public String getName() {
        return name;
    }

    @Override
    public List<T> getItems() {
        return items;
    }

    @Override
    public Object getTag() {
        return tag;
    }


    @Override
    public int compareTo(final SectionBean<T> another) {
        // Logs the comparison result and then returns that same value.
        LogHelper.d("jiajia", "compare==" + name.compareTo(another.name));
        return name.compareTo(another.name);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final SectionBean<?> section = (SectionBean<?>) o;
        LogHelper.d("jiajia", "equals==" + name.equals(section.name));
        return name.equals(section.name);

    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
