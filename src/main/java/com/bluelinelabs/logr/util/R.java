package com.bluelinelabs.logr.util;

public final class R
{
}
