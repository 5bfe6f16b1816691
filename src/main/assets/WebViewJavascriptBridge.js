/* The page side of BridgeWebView: window.WebViewJavascriptBridge with callHandler,
   registerHandler and init. Messages go to the app through the native object
   TorsavelBridgeNative.send(json) and come back through _handleMessageFromNative(json). */
(function () {
    if (window.WebViewJavascriptBridge) {
        return;
    }
    var messageHandlers = {};
    var responseCallbacks = {};
    var defaultHandler = null;
    var uniqueId = 1;

    function send(message) {
        window.TorsavelBridgeNative.send(JSON.stringify(message));
    }

    function callHandler(handlerName, data, responseCallback) {
        var message = { handlerName: handlerName, data: data };
        if (responseCallback) {
            var callbackId = 'cb_' + (uniqueId++) + '_' + new Date().getTime();
            responseCallbacks[callbackId] = responseCallback;
            message.callbackId = callbackId;
        }
        send(message);
    }

    function registerHandler(handlerName, handler) {
        messageHandlers[handlerName] = handler;
    }

    function init(handler) {
        defaultHandler = handler;
    }

    function _handleMessageFromNative(messageJSON) {
        var message = JSON.parse(messageJSON);
        if (message.responseId) {
            var responseCallback = responseCallbacks[message.responseId];
            if (responseCallback) {
                responseCallback(message.responseData);
                delete responseCallbacks[message.responseId];
            }
            return;
        }
        var callbackId = message.callbackId;
        var respond = function (responseData) {
            if (callbackId) {
                send({ responseId: callbackId, responseData: responseData });
            }
        };
        var handler = messageHandlers[message.handlerName] || defaultHandler;
        if (handler) {
            handler(message.data, respond);
        }
    }

    window.WebViewJavascriptBridge = {
        init: init,
        send: function (data, responseCallback) { callHandler(null, data, responseCallback); },
        callHandler: callHandler,
        registerHandler: registerHandler,
        _handleMessageFromNative: _handleMessageFromNative
    };

    var readyEvent = document.createEvent('Events');
    readyEvent.initEvent('WebViewJavascriptBridgeReady');
    readyEvent.bridge = window.WebViewJavascriptBridge;
    document.dispatchEvent(readyEvent);
})();
