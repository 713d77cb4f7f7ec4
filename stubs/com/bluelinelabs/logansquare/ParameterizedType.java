// Stand-in for the com.bluelinelabs.logansquare JSON library: named by JsonMapperLoader, never built here.
package com.bluelinelabs.logansquare;

public class ParameterizedType<T> {
}
