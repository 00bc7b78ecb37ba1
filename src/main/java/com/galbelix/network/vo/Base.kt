/*
 * Empty open parent class, extended here by ResDetailViewer.
 */
package com.galbelix.network.vo

open class Base
