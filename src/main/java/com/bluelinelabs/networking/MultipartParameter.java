package com.bluelinelabs.networking;

/**
 * A part of a multipart body. Requests only count and hold them, so it has no members yet.
 */
public class MultipartParameter
{
}
