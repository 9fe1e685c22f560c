/*
 * Declares an empty interface with no constants or methods.
 */
package com.brasanix.discuz.activity.constant;

public interface FinalConstant {
}
