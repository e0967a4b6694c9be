/*
 * Serializes lists of PostSummary by handing its serializer to BaseListSerializer.
 */
package com.telletix.locari.data.model.response

import serializer.BaseListSerializer

object ListPostSummarySerializer : BaseListSerializer<PostSummary>(PostSummary.serializer())
