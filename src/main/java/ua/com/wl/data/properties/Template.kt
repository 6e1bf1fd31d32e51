package ua.com.wl.data.properties

/** The kind of business the app is built for, which picks some of its pages. */
enum class Template { DEFAULT, RETAIL }
