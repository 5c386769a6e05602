/*
 * Empty class that BaseActivity's second type parameter must extend.
 */
package com.brarefen.common.base;

public class BasePresenter {
}
