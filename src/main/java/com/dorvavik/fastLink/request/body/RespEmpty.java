/*
 * Data type for replies with nothing to read; Gson skips unknown JSON keys.
 */
package com.dorvavik.fastLink.request.body;

public class RespEmpty {
}
