package com.google.firebase.sessions

import xb.c_2
import xb.m_2

/** A component that will publish `SessionDetails` to Firelog endpoints. */
internal fun interface SessionFirelogPublisher {
  fun a(sessionDetails: SessionDetails)

  companion object {
    // Looks up the registered implementation by interface class; nothing is constructed here.
    fun a(): SessionFirelogPublisher = m_2.a(c_2.a).j(SessionFirelogPublisher::class.java)
  }
}
