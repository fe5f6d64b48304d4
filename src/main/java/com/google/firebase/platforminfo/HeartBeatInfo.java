package com.google.firebase.platforminfo;

/**
 * The interface under which LibraryVersionComponent is provided.
 */
public interface HeartBeatInfo {
}
