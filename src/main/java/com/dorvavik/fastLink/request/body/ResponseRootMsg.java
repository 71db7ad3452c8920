/*
 * Common reply envelope with a status code, a message and a typed data payload.
 */
package com.dorvavik.fastLink.request.body;

public class ResponseRootMsg<T> {
    public int code;
    public String message;
    public T data;
}
