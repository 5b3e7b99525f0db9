#!/bin/sh
# Compiles and starts the backend stand-in (stubs/server) on 127.0.0.1, port $1 (default 8866).
set -e
cd "$(dirname "$0")/.."
GSON="$HOME/.m2/repository/com/google/code/gson/gson/2.10.1/gson-2.10.1.jar"
OUT="${BACKEND_OUT:-target-backend/classes}"
mkdir -p "$OUT"
javac -encoding UTF-8 -d "$OUT" -cp "$GSON" stubs/server/stub/backend/*.java
exec java -cp "$OUT:$GSON" stub.backend.BackendServer "${1:-8866}"
