package com.galvarel.carservice.adapter;

import java.util.List;

/**
 * Section proxy, with a name, a tag, and its items.
 * 封装的section一项，即title，tag，items
 * @param <T> item type in the section
 */
public interface SectionProxy<T> {

    /**
     * the name of the section, to be presented as header or column
     * section的名字，目的是为了转化可用于展示的展示title，摘要，或者列的名字。
     * @return name of the section
     */
    String getName();

    /**
     * the tag of the section, to be presented as header body
     * section的tag。是用于展示分类item，筛选的依据。
     * @return tag of the section
     */
    Object getTag();

    /**
     * return the items contained in the section
     * section 的items
     * @return items where the section include
     */
    List<T> getItems();
}
