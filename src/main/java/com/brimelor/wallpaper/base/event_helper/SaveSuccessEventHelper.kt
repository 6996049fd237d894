/*
 * Extends EventHelper with two mutable String properties, ageId and unlockScene.
 */
package com.brimelor.wallpaper.base.event_helper

import com.brimelor.wallpaper.base.EventHelper

class SaveSuccessEventHelper : EventHelper() {
    var ageId= ""
    var unlockScene = ""
}
