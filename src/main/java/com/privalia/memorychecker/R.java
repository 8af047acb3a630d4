package com.privalia.memorychecker;

public final class R {
}
