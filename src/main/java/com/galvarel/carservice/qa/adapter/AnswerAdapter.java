/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.galvarel.carservice.qa.adapter;

public class AnswerAdapter {
}
