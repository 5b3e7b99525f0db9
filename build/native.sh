#!/usr/bin/env bash
# Builds the stand-in native library (stubs/native/facial_action.c) into <out-dir>/libfacial_action.so
# with the machine's gcc. Usage: build/native.sh <out-dir>
set -e
out=${1:?out dir}
jh=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p "$out"
gcc -shared -fPIC -O2 -I"$jh/include" -I"$jh/include/linux" \
    -o "$out/libfacial_action.so" "$(dirname "$0")/../stubs/native/facial_action.c"
