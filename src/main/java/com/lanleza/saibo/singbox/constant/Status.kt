package com.lanleza.saibo.singbox.constant

/**
 * Run state of the box VPN service. The service posts every change on the default EventBus.
 */
enum class Status {
    Stopped,
    Starting,
    Started,
    Stopping,
}
