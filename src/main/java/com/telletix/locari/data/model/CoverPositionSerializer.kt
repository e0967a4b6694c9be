/*
 * Serializes CoverPosition through FallbackEnumSerializer, handing it every constant and CENTER as
 * the fallback.
 */
package com.telletix.locari.data.model

import serializer.FallbackEnumSerializer

object CoverPositionSerializer : FallbackEnumSerializer<CoverPosition>(CoverPosition.values(), CoverPosition.CENTER)
