#!/bin/bash
# Configures Debian's prosody (0.12) on loopback for the app's IM tests and starts it.
# The app reads the IM host and port from res/values/im.xml (im_host, im_port); the XMPP
# domain of the accounts is im.chat.example and group rooms live on conference.im.chat.example.
# Usage: .ci/prosody.sh [start|stop]   (env: PROSODY_DIR, PROSODY_PORT)
set -e
DIR=${PROSODY_DIR:-/tmp/yiwen-prosody}
PORT=${PROSODY_PORT:-5322}
DOMAIN=im.chat.example
CFG=$DIR/prosody.cfg.lua
if [ "$1" = stop ]; then
	prosodyctl --config "$CFG" stop || true
	exit 0
fi
mkdir -p "$DIR/data" "$DIR/certs"
cat > "$CFG" <<CFGEOF
interfaces = { "127.0.0.1" }
c2s_ports = { $PORT }
data_path = "$DIR/data"
certificates = "$DIR/certs"
pidfile = "$DIR/prosody.pid"
log = { info = "$DIR/prosody.log" }
modules_enabled = { "roster"; "saslauth"; "legacyauth"; "offline"; "mam"; "disco"; "ping"; "register"; "posix" }
modules_disabled = { "s2s"; "tls" }
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
authentication = "internal_plain"
allow_registration = true
VirtualHost "$DOMAIN"
Component "conference.$DOMAIN" "muc"
	restrict_room_creation = false
	muc_room_locking = false
CFGEOF
# A server that is not running starts on empty data, so accounts left by an earlier run don't linger.
running=0
prosodyctl --config "$CFG" status >/dev/null 2>&1 && running=1
if [ $running = 0 ]; then rm -rf "$DIR/data"; mkdir -p "$DIR/data"; fi
chown -R prosody:prosody "$DIR"
[ $running = 1 ] || prosodyctl --config "$CFG" start
# Test accounts (IM user names are the accounts' numbers, password "123456").
for u in 13800000001 13800000002 13800000003; do
	prosodyctl --config "$CFG" register "$u" "$DOMAIN" 123456 || true
done
i=0
while [ $i -lt 20 ] && ! (echo > /dev/tcp/127.0.0.1/$PORT) 2>/dev/null; do sleep 0.5; i=$((i+1)); done
