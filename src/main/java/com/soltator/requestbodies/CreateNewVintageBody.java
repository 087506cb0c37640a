/*
 * A class with no fields or methods, so an instance carries no data.
 */
package com.soltator.requestbodies;

public class CreateNewVintageBody {
}
