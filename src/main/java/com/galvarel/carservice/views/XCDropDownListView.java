/*
 * Class with no members; it holds no state or behavior.
 */
package com.galvarel.carservice.views;

public class XCDropDownListView {
}
