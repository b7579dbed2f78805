#!/usr/bin/env bash
# Builds the app and runs its tests: installs Debian's aapt2, framework-res.apk and unzip when
# missing, then runs Maven. Extra arguments go to Maven (e.g. -Dtest=AppStart for the start).
set -euo pipefail
cd "$(dirname "$0")"
if ! command -v aapt2 >/dev/null || ! command -v unzip >/dev/null \
   || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -q
  DEBIAN_FRONTEND=noninteractive apt-get install -y -q aapt android-framework-res unzip
fi
exec mvn -B clean test "$@"
