// Stands in for androidx.viewbinding's obfuscated ViewBinding.
package y3

typealias a_2 = androidx.viewbinding.ViewBinding
