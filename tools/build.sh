#!/bin/bash
# Serialized, coalescing build for everyone working in this tree (one Maven build at a time).
# usage: tools/build.sh [kotlin|full|test] [TestPattern]  -> prints the path of the log; without a pattern, a build
# of the same mode that finished after this call started is reused.  Logs: /tmp/jb-build/last-<mode>[-pattern].log
mode=${1:-kotlin}; pat=$2; dir=/tmp/jb-build; mkdir -p $dir
log=$dir/last-$mode${pat:+-${pat//[^A-Za-z0-9]/_}}.log
start=$(date +%s.%N)
exec 9>$dir/lock; flock 9
if [ -z "$pat" ] && [ -f $dir/done-$mode ] && [ "$(cat $dir/done-$mode)" \> "$start" ]; then echo $log; exit 0; fi
cd "$(dirname "$0")/.."
case $mode in
  kotlin) mvn -B initialize org.jetbrains.kotlin:kotlin-maven-plugin:compile@compile > $log.tmp 2>&1 ;;
  full)   mvn -B compile > $log.tmp 2>&1 ;;
  test)   mvn -B verify ${pat:+-Dtest=$pat -Dsurefire.failIfNoSpecifiedTests=false} > $log.tmp 2>&1 ;;
esac
echo "exit $?" >> $log.tmp; mv $log.tmp $log; [ -z "$pat" ] && date +%s.%N > $dir/done-$mode
echo $log
