package ua.com.wl.presentation.screens.profile

/** What a profile screen's requests report on success; they report no data. */
sealed class ProfileState
