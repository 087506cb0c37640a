// Stands in for kotlinx.coroutines' obfuscated Job.
package wu

typealias s1_2 = kotlinx.coroutines.Job
