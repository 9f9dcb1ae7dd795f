package com.lanleza.saibo.singbox.constant

/**
 * Problems reported through ServiceConnection.Callback.onServiceAlert. The box service sends
 * StartCommandServer, CreateService and StartService with a message.
 */
enum class Alert {
    RequestVPNPermission,
    RequestNotificationPermission,
    EmptyConfiguration,
    StartCommandServer,
    CreateService,
    StartService,
}
