package com.obvefen;

// The diagnosis service's callback into the GUI; the service keeps it but calls none of it yet.
interface ITaskCallback {
}
