#!/usr/bin/env bash
# Installs what the build needs (Debian's aapt and framework-res, the npm package), then builds
# with Maven and runs the tests under Robolectric. Extra arguments go to Maven.
set -euo pipefail
cd "$(dirname "$0")"
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res >/dev/null
fi
npm ci --legacy-peer-deps --no-audit --no-fund >/dev/null
mvn -B test "$@"
