package ua.com.wl.utils

/** Checks what the consumer enters before it is sent. */
class Validator
