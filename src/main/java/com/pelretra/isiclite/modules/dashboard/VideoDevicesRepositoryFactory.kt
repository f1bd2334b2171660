/*
 * Singleton factory function that builds a new VideoDevicesRepository on every invocation.
 */
package com.pelretra.isiclite.modules.dashboard

import com.pelretra.isiclite.network.repositories.VideoDevicesRepository

object VideoDevicesRepositoryFactory: (() -> VideoDevicesRepository) {
    override fun invoke(): VideoDevicesRepository {
        return VideoDevicesRepository()
    }
}
