#!/bin/sh
# Starts Debian's mosquitto on 127.0.0.1, port $1 (default 1883), with stubs/mqtt/mosquitto.conf.
# Each further argument is a client id let in by the app's rule: user = client id, password =
# the id reversed. The app reaches it with -Dckfw.mqtt=tcp://127.0.0.1:<port>.
set -e
PATH=/usr/local/bin:/usr/bin:/bin:/usr/sbin:/sbin:$PATH
cd "$(dirname "$0")/.."
port=${1:-1883}
[ $# -gt 0 ] && shift
dir=$(mktemp -d)
chmod 755 "$dir"
touch "$dir/passwd"
for id in "$@"; do
  mosquitto_passwd -b "$dir/passwd" "$id" "$(printf %s "$id" | awk '{ r = ""; for (i = length($0); i > 0; i--) r = r substr($0, i, 1); print r }')"
done
chmod 644 "$dir/passwd"
{ echo "listener $port 127.0.0.1"; echo "password_file $dir/passwd"; cat stubs/mqtt/mosquitto.conf; } > "$dir/mosquitto.conf"
exec mosquitto -c "$dir/mosquitto.conf"
