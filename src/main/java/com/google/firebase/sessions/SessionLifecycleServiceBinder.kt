package com.google.firebase.sessions

import android.content.ServiceConnection
import android.os.Messenger

import xb.c_2
import xb.m_2

/**
 * A component that allows for an interactable service that can be used for Session Lifecycle
 * events.
 */
internal fun interface SessionLifecycleServiceBinder {
  fun a(messenger: Messenger, serviceConnection: ServiceConnection)

  companion object {
    // Obtains the implementation registered for this interface's class, so callers never construct
    // one directly.
    fun a(): SessionLifecycleServiceBinder = m_2.a(c_2.a).j(SessionLifecycleServiceBinder::class.java)
  }
}
