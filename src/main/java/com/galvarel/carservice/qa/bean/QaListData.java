/*
 * Empty data class with no fields and no methods.
 */
package com.galvarel.carservice.qa.bean;

public class QaListData {}
