package plugins

import tracking.Tracker

/** A tracker that plugs into the analytics manager in place of an SDK that is switched off. */
interface TrackerPlugin : Tracker
