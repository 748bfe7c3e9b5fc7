package com.punchbox.ads;

/** Stand-in for the absent Chukong (punchbox) ad SDK: a request for an ad. */
public class AdRequest {
}
