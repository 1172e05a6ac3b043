/*
 * Stand-in for XUpdate's UpdateError (the library isn't served): the error of a failed update step.
 */
package com.xuexiang.xupdate.entity;

public class UpdateError extends Throwable {

    public UpdateError(String message) {
        super(message);
    }
}
