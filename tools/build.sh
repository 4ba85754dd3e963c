#!/bin/bash
# Serialized, coalescing compile for everyone working in this tree (one Maven build at a time).
# usage: tools/build.sh [kotlin|full|test]   -> prints the path of the log; a build that finished after
# this call started is reused instead of building again.  Logs: /tmp/jb-build/last-<mode>.log
mode=${1:-kotlin}; dir=/tmp/jb-build; mkdir -p $dir; log=$dir/last-$mode.log
start=$(date +%s.%N)
exec 9>$dir/lock; flock 9
if [ -f $dir/done-$mode ] && [ "$(cat $dir/done-$mode)" \> "$start" ]; then echo $log; exit 0; fi
cd "$(dirname "$0")/.."
case $mode in
  kotlin) mvn -B initialize org.jetbrains.kotlin:kotlin-maven-plugin:compile@compile > $log.tmp 2>&1 ;;
  full)   mvn -B compile > $log.tmp 2>&1 ;;
  test)   mvn -B verify > $log.tmp 2>&1 ;;
esac
echo "exit $?" >> $log.tmp; mv $log.tmp $log; date +%s.%N > $dir/done-$mode
echo $log
