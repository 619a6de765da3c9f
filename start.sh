#!/usr/bin/env bash
# Starts the app under Robolectric: MainApplication from the manifest, MainActivity launched; prints
# whether the splash screen shows and every native module and view manager of the package list.
set -euo pipefail
cd "$(dirname "$0")"
bash run-tests.sh -q -Dtest=StartApp 2>&1 | grep -v '^\[Robolectric\] WARN'
