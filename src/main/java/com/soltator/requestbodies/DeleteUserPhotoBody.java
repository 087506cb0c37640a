/*
 * Declares no members, so an instance carries no data of its own.
 */
package com.soltator.requestbodies;

public class DeleteUserPhotoBody {
}
