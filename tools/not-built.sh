#!/usr/bin/env bash
# Lists, per module package, how many of the program's source files the last build compiled
# (BUILD_DIR, default target). Used to keep the README's "Not in the build yet" list.
cd "$(dirname "$0")/.."
out=${1:-target}/classes
find src/main/java -name '*.java' | while read -r f; do
  rel=${f#src/main/java/}; cls=${rel%.java}
  mod=$(echo "$rel" | cut -d/ -f1-3); [ "$mod" = com/brarolix/hkr ] && mod=$(echo "$rel" | awk -F/ 'NF>4{print $1"/"$2"/"$3"/"$4} NF<=4{print $1"/"$2"/"$3}')
  if [ -f "$out/$cls.class" ]; then echo "$mod 1"; else echo "$mod 0"; fi
done | awk '{t[$1]++; b[$1]+=$2} END{for(m in t) printf "%s %d/%d\n", m, b[m], t[m]}' | sort
