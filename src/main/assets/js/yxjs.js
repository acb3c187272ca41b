// The page side of the app's JS bridge. A page calls YixinJSBridge.invoke(func, params, callback);
// the call goes to the app through the JSApi interface, and the app answers through
// YixinJSBridge._handleMessageFromYixin with the same __callback_id.
(function () {
    if (window.YixinJSBridge) {
        return;
    }
    var callbacks = {};
    var nextId = 1;
    window.YixinJSBridge = {
        invoke: function (func, params, callback) {
            var id = String(nextId++);
            if (callback) {
                callbacks[id] = callback;
            }
            window.JSApi.deal(JSON.stringify({
                func: func,
                __params: params || {},
                __msg_type: "call",
                __callback_id: id
            }));
        },
        _handleMessageFromYixin: function (msg) {
            var callback = callbacks[msg.__callback_id];
            if (callback) {
                delete callbacks[msg.__callback_id];
                callback(msg.__params);
            }
        }
    };
})();

// Tells the page that the bridge is there.
function connectYixinJSBridge() {
    var event = document.createEvent("Events");
    event.initEvent("YixinJSBridgeReady", true, true);
    document.dispatchEvent(event);
}
