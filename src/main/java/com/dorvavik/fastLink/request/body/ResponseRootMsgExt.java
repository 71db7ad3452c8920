/*
 * Reply envelope for lists, with a code, a success flag and a list of items.
 */
package com.dorvavik.fastLink.request.body;

import java.util.List;

public class ResponseRootMsgExt<T> {
    public int code;
    public boolean success;
    public List<T> data;
}
